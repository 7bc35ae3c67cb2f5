/*
 * Describes one function module the user may open, as a plain mutable bean filled field by field.
 * UserModel.SysModuleListBean extends it unchanged, so modules from the login answer reuse the
 * same fields and accessors.
 */
package com.bradeno.park.model;

/**
 * 用户可用的功能模块
 */
public class ModuleListBean {

    private String moduleCode;
    private String moduleDesc;
    /**
     * Ids, codes and parent ids are all stored as strings, so comparing them is always a text
     * comparison.
     */
    private String moduleId;
    private String moduleName;
    private String moduleUrl;
    private String modulePid;
    private String moduleType;
    private String moduleFlag;
    private String moduleIcon;
    /**
     * This is the only numeric field. It reads 0 when it is never set, while every String field
     * stays null.
     */
    private int moduleSort;
    private String modulePlatform;

    public String getModuleCode() { return moduleCode; }
    public void setModuleCode(String moduleCode) { this.moduleCode = moduleCode; }
    public void setModuleDesc(String moduleDesc) { this.moduleDesc = moduleDesc; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setModuleUrl(String moduleUrl) { this.moduleUrl = moduleUrl; }
    public String getModulePid() { return modulePid; }
    public void setModulePid(String modulePid) { this.modulePid = modulePid; }
    public void setModuleType(String moduleType) { this.moduleType = moduleType; }
    public void setModuleFlag(String moduleFlag) { this.moduleFlag = moduleFlag; }
    public void setModuleIcon(String moduleIcon) { this.moduleIcon = moduleIcon; }
    public void setModuleSort(int moduleSort) { this.moduleSort = moduleSort; }
    public void setModulePlatform(String modulePlatform) { this.modulePlatform = modulePlatform; }
}
