/*
 * Contract for choosing a racquet and its strings. It offers brand, model and spec lists, lookups
 * of brand, model and names by index or racquet id, string make and model names per
 * RacquetStringField, and the selected racquet as a ZGMy_racquetBean.
 */
package com.ixbetia.golfsense.ui.report;

import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.ui.fragment.RacquetStringField;

public interface RacquetSelector {
    String[] getBrandList();
    String[] getModelList();
    String[] getSpecList();

    void reload();
    void clearSelection();
    ZGMy_racquetBean getSelectedRacquet();
    /**
     * Takes one index per spec field, ten in all, and returns a String array.
     */
    String[] getRacquetSpecs(int brandIndex, int modelIndex, int weightIndex, int tensionIndex, int headIndex, int cmIndex, int strengthIndex, int balanceIndex, int lengthIndex, int stiffnessIndex);
    int indexOfRacquetBrand(String brand);
    int indexOfRacquetName(String name);
    String getRacquetBrand(int racquetId);
    String getRacquetModel(int racquetId);
    String[] getStringModelNames(int row, RacquetStringField field);
    String[] getRacquetNames(int racquetId);
    String[] getStringMakeNames(RacquetStringField field);
}
