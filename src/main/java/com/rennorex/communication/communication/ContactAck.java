/*
 * Plain holder of public fields for three parallel sets (user, department, department-user), each
 * with a time, type, path, psd and downLoad value.
 */
package com.rennorex.communication.communication;

public class ContactAck {
    public int timeUser;
    public int typeUser;
    public String pathUser;
    public String psdUser;
    public int downLoadUser;

    public int timeDept;
    public int typeDept;
    public String pathDept;
    public String psdDept;
    public int downLoadDept;

    public int timeDeptUser;
    public int typeDeptUser;
    public String pathDeptUser;
    public String psdDeptUser;
    public int downLoadDeptUser;
}
