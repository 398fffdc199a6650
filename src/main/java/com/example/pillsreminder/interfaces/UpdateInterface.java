/*
 * Callbacks for a row action given as a string plus position, and for an edited model.
 */
package com.example.pillsreminder.interfaces;

import com.example.pillsreminder.model.PillsModel;

public interface UpdateInterface {

    public void updateListener(String str, int position);
    public void updateActivityonEdit(PillsModel pillsModel);

}
