/*
 * Holds a grid's column count, the spacing between columns and the item size as plain ints. No
 * constructor sets them, so all three stay zero until their setters run.
 */
package com.hihonor.honorcloud.common.model.been;

/**
 *  存储GridView的列数，列宽，列间距
 */

public class GridViewDimen {
    private int columnNum;
    private int columnSpace;
    private int gridItemSize;

    public int getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public int getColumnSpace() {
        return columnSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public int getGridItemSize() {
        return gridItemSize;
    }

    public void setGridItemSize(int gridItemSize) {
        this.gridItemSize = gridItemSize;
    }
}
