package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * List of error types.
 * 
 *          
 */
@Default(DefaultType.FIELD)
public class ErrorTypeCollectionT extends CollectionT{

    /**
     * Both lists are inline and optional. StdErrorTypeRef and ErrorType elements sit directly
     * under the collection or may be absent altogether.
     */
    @ElementList(entry = "StdErrorTypeRef", inline = true, required = false)
    protected List<StdErrorTypeRefT> stdErrorTypeRef;
    /**
     * Entries are read as ErrorType129T, not as ErrorType128T.
     */
    @ElementList(entry = "ErrorType", inline = true, required = false)
    protected List<ErrorType129T> errorType;

    /**
     * returns a list of StdErrorTypeRef object
     *
     * Gets the value of the stdErrorTypeRef property.
     * 
     * @return
     *     possible object is
     *     {@link StdErrorTypeRefT }
     *     
     */
    public List<StdErrorTypeRefT> getStdErrorTypeRef() {
        // Both getters replace null with a stored empty list and return that list live.
        if (stdErrorTypeRef == null) {
            stdErrorTypeRef = new ArrayList<>();
        }
        return this.stdErrorTypeRef;
    } 

    /**
     * returns a list of ErrorType object
     *
     * Gets the value of the errorType property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorType129T }
     *     
     */
    public List<ErrorType129T> getErrorType() {
        if (errorType == null) {
            errorType = new ArrayList<>();
        }
        return this.errorType;
    }
}
