/*
 * Region tree stored flat: regionInfo is one list of entries that each carry an id, a name and a
 * parent id, so a node's children are found by matching their pid against its id.
 */
package com.elsanex.judge.elvfu.main.bean;

import java.util.List;

/**
 * 省市区（assets/provice_city.json）：省的 pid 为 "0"，市、区的 pid 为上一级的 id
 */
public class LocationBean {
    private List<RegionInfo> regionInfo;

    public List<RegionInfo> getRegionInfo() {
        return regionInfo;
    }

    public static class RegionInfo {
        private String id;
        private String name;
        private String pid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }
    }
}
