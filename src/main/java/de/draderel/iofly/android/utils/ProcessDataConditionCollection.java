/*
 * Maps process data ids to an index/subindex key plus a condition value, so an incoming index,
 * subindex and value can be matched back to a process data id. Entries are added per id and
 * cleared in one call, and getIndexes and containsIndex report which keys are in use.
 */
package de.draderel.iofly.android.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

public class ProcessDataConditionCollection {
    private Map<String,ProcessDataIndexAndValue> processDataAndValues = new HashMap<>();

    public void clear(){
        processDataAndValues.clear();
    }

    /**
     * Adding an id that is already present replaces its key and value.
     */
    public void add(String processDataId, IndexSubindexKey index, Short conditionValue){
        processDataAndValues.put(processDataId, new ProcessDataIndexAndValue(index,conditionValue));
    }

    /**
     * Scans the entries and returns the first matching id, or null. HashMap iteration order is
     * unspecified, so when several ids match the same triple, which one comes back is not defined.
     */
    public String match(Short index, Short subindex, Short conditionValue){
        String result = null;
        for (String processDataId : processDataAndValues.keySet()) {
            ProcessDataIndexAndValue procDataIndexAndValue = processDataAndValues.get(processDataId);
            if (procDataIndexAndValue.getIndex().getIndex() == index && procDataIndexAndValue.getIndex().getSubindex() == subindex && procDataIndexAndValue.getConditionValue().equals(conditionValue)) {
                result = processDataId;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a fresh key set on each call; the answer relies on IndexSubindexKey's equality and
     * hashing.
     */
    public boolean containsIndex(Short index, Short subindex) {
        Set<IndexSubindexKey> indexes = getIndexes();
        IndexSubindexKey key = new IndexSubindexKey(index, subindex);
        return indexes.contains(key);

    }

    public Set<IndexSubindexKey> getIndexes() {
        Set<IndexSubindexKey> indexes = new HashSet<>();
        for (ProcessDataIndexAndValue indexAndValue : processDataAndValues.values()) {
            indexes.add(indexAndValue.index);
        }
        return indexes;
    }

    private static class ProcessDataIndexAndValue {
        @Getter
        @Setter
        private IndexSubindexKey index;
        @Getter
        @Setter
        private Short conditionValue;

        protected ProcessDataIndexAndValue(IndexSubindexKey index, Short conditionValue) {
            this.index = index;
            this.conditionValue = conditionValue;
        }
    }
}
