/*
 * Describes an unsigned integer data type from XML: a required bit length plus one mixed list of
 * single values and value ranges, read from inline SingleValue and ValueRange entries.
 * textForValue maps a number to the text of a matching single value in a given language.
 * getSingleValues and getValueRanges split the mixed list by type.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.ITextRefT;
import de.draderel.iolink.interfaces.IUIntegerT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

@Default(DefaultType.FIELD)
public class UIntegerT extends NumberT implements IUIntegerT {

    @Attribute(name = "bitLength", required = true)
    protected int bitLength;
    /**
     * The union lets both entry kinds share one list, each built as UIntegerValueT or
     * UIntegerValueRangeT according to its entry name.
     */
    @ElementListUnion({
            @ElementList(entry="SingleValue", inline=true, required=false, type=UIntegerValueT.class),
            @ElementList(entry="ValueRange", inline=true, required=false, type=UIntegerValueRangeT.class)
    })
    protected List<AbstractValueT> singleValueOrValueRange;

    @Override
    public List<IAbstractValueT> getSingleValueOrValueRange() {
        // Stores an empty list in the field when nothing was read, then returns a copy, so changes
        // to the result never reach the stored list.
        if (singleValueOrValueRange == null) {
            singleValueOrValueRange = new ArrayList<>();
        }
        List<IAbstractValueT> myList = new ArrayList<>();
        for (IAbstractValueT item: singleValueOrValueRange) {
            myList.add(item);
        }
        return myList;
    }

    @Override
    public int getBitLength() {
        return bitLength;
    }

    @Override
    public void setBitLength(int value) {
        this.bitLength = value;
    }

    @Override
    public String textForValue(long value,  ILanguageT iLanguageT) {

        UIntegerValueT uIntegerValueT = null;

        List<IAbstractValueT> abstractValueTList = this.getSingleValueOrValueRange();

        Iterator<IAbstractValueT> itrAbstractValueT = abstractValueTList.iterator();

        // Only single values can match. The variable is reset to null at the end of every pass,
        // and only the break on an equal value skips that reset. With single values 1 and 2 and
        // value 2, the first pass resets and the second breaks. With value 3 the loop ends at null
        // and null is returned. Range entries never match.
        while(itrAbstractValueT.hasNext()){
            IAbstractValueT i = itrAbstractValueT.next();
            if (i instanceof UIntegerValueT){
                uIntegerValueT = (UIntegerValueT) i;
                if (uIntegerValueT.getValue().longValue() == value){
                    break;
                }
            }
            else if (i instanceof SingleValueT){
            }
            else if (i instanceof UIntegerValueRangeT){

            }
            uIntegerValueT = null;
        }

        if (uIntegerValueT == null){
            return null;
        }

        // The matched entry's name and the language must be non-null; the name's textId is looked
        // up in the language.
        ITextRefT textT = uIntegerValueT.getName();
        String name = iLanguageT.getTextAsString(textT.getTextId());
        return (name);

    }

    /**
     * Unlike getSingleValueOrValueRange, this filter and getValueRanges leave a null field as it
     * is and return an empty list.
     */
    public List<UIntegerValueT> getSingleValues(){
        List<UIntegerValueT> singleValueList = new ArrayList<>();
        if (singleValueOrValueRange != null) {
            for (AbstractValueT i:singleValueOrValueRange){
                if (i instanceof UIntegerValueT){
                    singleValueList.add((UIntegerValueT) i);
                }
            }
        }
        return singleValueList;
    }

    public List<UIntegerValueRangeT> getValueRanges(){
        List<UIntegerValueRangeT> valueRangeList = new ArrayList<>();
        if (singleValueOrValueRange != null) {
            for (AbstractValueT i:singleValueOrValueRange){
                if (i instanceof UIntegerValueRangeT){
                    valueRangeList.add((UIntegerValueRangeT) i);
                }
            }
        }
        return valueRangeList;
    }
}
