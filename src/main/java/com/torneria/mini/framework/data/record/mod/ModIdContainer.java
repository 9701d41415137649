package com.torneria.mini.framework.data.record.mod;

/**
 * The outcome of merge/purge for one MOD record: its id, its individual duplicate and its household duplicate.
 */
public class ModIdContainer {

    private final ModId id;
    private final ModId duplicateId;
    private final ModId duplicateHouseHoldId;

    public ModIdContainer(Integer id, Integer duplicateId, Integer duplicateHouseHoldId) {
        this.id = new ModId(id);
        this.duplicateId = new ModId(duplicateId);
        this.duplicateHouseHoldId = new ModId(duplicateHouseHoldId);
    }

    public ModId getId() {
        return id;
    }

    public ModId getDuplicateId() {
        return duplicateId;
    }

    public ModId getDuplicateHouseHoldId() {
        return duplicateHouseHoldId;
    }
}
