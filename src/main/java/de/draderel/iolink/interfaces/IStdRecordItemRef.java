/*
 * Standard data item reference for one record item, addressed by a settable short subindex.
 */
package de.draderel.iolink.interfaces;

public interface IStdRecordItemRef extends IStdDataItemRefT
{

    // <xs:attribute name="Subindex" type="SubindexT" use="required"/>
    public short getSubindex();

    public void setSubindex(short value);
}
