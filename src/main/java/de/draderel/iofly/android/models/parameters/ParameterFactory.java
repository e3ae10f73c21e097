/*
 * Builds Parameter instances from referenced variables, menu items or process data items; each
 * call creates a new Parameter, and nothing is cached.
 */
package de.draderel.iofly.android.models.parameters;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iofly.android.models.views.menu.IMenuItem;
import de.draderel.iofly.android.utils.VariableBrowser;
import de.draderel.iolink.interfaces.IProcessDataItemT;

public class ParameterFactory {
    public static IParameter initParameter(IReferencedVariable iReferencedVariable) {
        return new Parameter(iReferencedVariable);
    }

    /**
     * Returns null when the menu item has no referenced variable.
     */
    public static IParameter initParameter(IMenuItem iMenuItem) {
        IReferencedVariable referencedVariable = iMenuItem.getReferencedVariable();
        if (referencedVariable == null){
            return null;
        }
        return initParameter(referencedVariable);
    }

    /**
     * Resolves the item element at arrayIndex against the standard process-data-out variable; the
     * In variant below differs only in using the process-data-in variable.
     */
    public static IParameter initParameterProcessDataOut(IProcessDataItemT iProcessDataItemT, Integer arrayIndex) {
        return initParameter(ReferencedVariableFactory.initReferencedProcessDataItemElement(
                iProcessDataItemT,
                arrayIndex,
                ReferencedVariableFactory.initReferencedVariable(VariableBrowser.getStdVariablePdOut())
        ));
    }

    public static IParameter initParameterProcessDataIn(IProcessDataItemT iProcessDataItemT, Integer arrayIndex) {
        return initParameter(ReferencedVariableFactory.initReferencedProcessDataItemElement(
                iProcessDataItemT,
                arrayIndex,
                ReferencedVariableFactory.initReferencedVariable(VariableBrowser.getStdVariablePdIn())
        ));
    }
}
