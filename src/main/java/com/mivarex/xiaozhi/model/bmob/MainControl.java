/*
 * Bmob record carrying several named lists of rule strings, each read and replaced through its own
 * getter and setter.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

import java.util.List;

    public class MainControl extends BmobObject {
    /**
     * Every list is null until set or loaded, since none gets an empty default, so callers must
     * handle null before iterating.
     */
    List<String> Sysrules;
    List<String> Payrules;
    List<String> Browserules;
    List<String> Apprules;
    List<String> Wearules;
    List<String> Navrules;
    List<String> Musrules;

    /**
     * Getters return the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<String> getApprules() {
        return Apprules;
    }

    public List<String> getMusrules() {
        return Musrules;
    }

    public List<String> getNavrules() {
        return Navrules;
    }

    public List<String> getPayrules() {
        return Payrules;
    }

    public List<String> getSysrules() {
        return Sysrules;
    }

    public List<String> getWearules() {
        return Wearules;
    }

    public void setApprules(List<String> apprules) {
        Apprules = apprules;
    }

    public void setMusrules(List<String> musrules) {
        Musrules = musrules;
    }

    public void setNavrules(List<String> navrules) {
        Navrules = navrules;
    }

    public void setPayrules(List<String> payrules) {
        Payrules = payrules;
    }

    public void setSysrules(List<String> sysrules) {
        Sysrules = sysrules;
    }

    public void setWearules(List<String> wearules) {
        Wearules = wearules;
    }
}
