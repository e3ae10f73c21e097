/*
 * Lists the kinds of gateway a connection can use; toString returns each one's display name, not
 * the constant's name.
 */
package de.draderel.iofly.android.communication.common;

public enum EGatewayType {
    OFFLINE("Offline"),
    IO_FLY("iO-Fly"),
    IO_FLY2("iO-Fly2"),
    EDGE_SERVER("EdgeServer");

    private String name;
    private EGatewayType(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
