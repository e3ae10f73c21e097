/*
 * Maps the IO-Link physical layer attributes: baudrate kept as text, minCycleTime as a long, the
 * sioSupported flag and an optional physics number.
 */
package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "IOLinkInterfaceT")
public class IOLinkInterfaceT {

	@Attribute(name = "baudrate", required = true)
	protected String baudrate;
	@Attribute(name = "physics", required = false)
	protected Long physics;
	@Attribute(name = "minCycleTime", required = true)
	protected long minCycleTime;
	@Attribute(name = "sioSupported", required = true)
	protected boolean sioSupported;

	public String getBaudrate() {

		return baudrate;
	}

	public void setBaudrate(String value) {
		this.baudrate = value;
	}

	public long getPhysics() {
		// physics is optional and boxed so that its absence can be detected. When it is missing,
		// the getter reports 2 instead of null.
		if (physics == null)
			return 2;
		else
			return physics;
	}

	public void setPhysics(Long value) {
		this.physics = value;
	}

	public long getMinCycleTime() {
		return minCycleTime;
	}

	public void setMinCycleTime(long value) {
		this.minCycleTime = value;
	}

	public boolean isSioSupported() {
		return sioSupported;
	}

	public void setSioSupported(boolean value) {
		this.sioSupported = value;
	}

}
