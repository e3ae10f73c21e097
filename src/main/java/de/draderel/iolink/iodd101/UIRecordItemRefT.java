/*
 * References one item of a record variable: the inherited variableId picks the variable, and the
 * required subindex picks the item inside its record data type. getItem resolves the variable,
 * finds its data type either inline or through a datatype reference, and asks the record for that
 * subindex. getItemText turns the resulting item into a name in a given language.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;
import de.draderel.iolink.interfaces.IVariableT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "UIRecordItemRefT")
public class UIRecordItemRefT extends UIDataItemRefT implements IUIRecordItemRefT {

    @Attribute(name = "subindex", required = true)
    protected short subindex;

    @Override
    public short getSubindex() {
        return subindex;
    }

    public void setSubindex(short value) {
        this.subindex = value;
    }

    // Pega o item de acordo com o subindex informado
    public  IRecordItemT getItem(DeviceFunctionT deviceFunction) {

        IVariableT variableT = getDataItem(deviceFunction);
        IDatatypeT datatypeT = variableT.getDatatype();
        // An inline data type wins; the datatype collection is searched only when none is present
        // and a reference exists. The loop has no break, so if several entries share the id, the
        // last one is kept.
        if (datatypeT == null){
            if (variableT.getDatatypeRef() != null) {
                // Pega o datatype
                for (IDatatypeT idt : deviceFunction.getDatatypeCollection().getDatatype()) {
                    if (idt.getId().equals(variableT.getDatatypeRef().getDatatypeId())) {
                        datatypeT = idt;
                    }
                }
            }
        }

        // Any type other than RecordT, including none found, yields null with a message on
        // standard error. For example, subindex 3 asks the record for item 3, and if it has none,
        // null comes back.
        if (datatypeT instanceof RecordT){
            IRecordItemT rt = ((RecordT) datatypeT).getRecordItem(subindex);
            if (rt != null){
                return rt;
            }else{
                System.err.println("Kein RecordItem gefunden");
                return null;
            }

        }
        else{
            System.err.println("UIRecordItemRefT verweist nicht auf ein RecordT");
            return null;
        }

    }

    @Override
    public String getItemText(IDeviceFunctionT deviceFunction, ILanguageT language){

        // Only concrete DeviceFunctionT and LanguageT arguments are resolved; otherwise, or when
        // no record item is found, the result is null.
        if (deviceFunction instanceof DeviceFunctionT) {
            if (language instanceof LanguageT) {
                DeviceFunctionT deviceFunctionT = (DeviceFunctionT) deviceFunction;
                LanguageT languageT = (LanguageT) language;
                IRecordItemT rt = getItem(deviceFunctionT);
                String nameText = null;
                if (rt != null){
                    nameText = rt.getNameText(languageT);
                }
                return nameText;
            }
        }

        return null;
    }
}
