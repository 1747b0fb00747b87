package com.zaldarel.android.widget.piechart;

/**
 * Holds the pie chart's item type: one labelled slice and its weight.
 */
public class PieChartView {

    public static class PieItemBean {
        private final String itemType;
        private final float itemValue;

        public PieItemBean(String itemType, float itemValue) {
            this.itemType = itemType;
            this.itemValue = itemValue;
        }

        public String getItemType() {
            return itemType;
        }

        public float getItemValue() {
            return itemValue;
        }
    }
}
