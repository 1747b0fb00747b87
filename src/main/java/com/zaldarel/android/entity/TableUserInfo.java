/*
 * Row type for a table built from SmartTable annotations. The constructor fills seven string
 * fields. Each field's SmartColumn id sets its column order from 1 to 7, and its name sets the
 * column header.
 */
package com.zaldarel.android.entity;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "第三方SDK",count = false)
public class TableUserInfo {

    /**
     * Arguments fill columns in order, so swapping two arguments swaps the cells they land in.
     */
    public TableUserInfo(String function, String name, String purpose, String info, String way, String bodyname, String policy) {
        this.function=function;
        this.name=name;
        this.purpose=purpose;
        this.info=info;
        this.way=way;
        this.bodyname=bodyname;
        this.policy=policy;
    }

    @SmartColumn(id = 1, name = "功能类型")
    private String function;

    @SmartColumn(id = 2, name = "SDK名称")
    private String name;


    @SmartColumn(id = 3, name = "使用目的")
    private String purpose;

    @SmartColumn(id = 4, name = "个人信息字段")
    private String info;

    @SmartColumn(id = 5, name = "使用方式")
    private String way;

    @SmartColumn(id = 6, name = "主体名称")
    private String bodyname;

    @SmartColumn(id = 7, name = "隐私政策")
    private String policy;
}
