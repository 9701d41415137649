package com.torneria.mini.framework.data.record.mod;

/**
 * The id of a MOD record.
 */
public class ModId {

    private final Integer id;

    public ModId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
