/*
 * Wraps a list of DaiBanModel items. The list starts null, and getDblists returns whatever
 * setDblists last stored, null included.
 */
package com.rennorex.communication.model;

import java.util.List;

/**
 * description:代办列表bean
 */

public class DBListModel {
    List<DaiBanModel> dblists;


    public List<DaiBanModel> getDblists() {
        return dblists;
    }

    public void setDblists(List<DaiBanModel> dblists) {
        this.dblists = dblists;
    }


}
