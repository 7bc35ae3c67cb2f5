/*
 * Holds four String fields, recordUsername, recordCtime, status and recordCarno, each exposed
 * through a getter and setter that pass the value through unchanged; each field is null until set.
 */
package com.bradeno.park.model;

public class XyNoticeModel {
    private String recordUsername;
    /**
     * recordCtime is kept as text, so whatever date format the caller supplies is stored without
     * parsing.
     */
    private String recordCtime;
    private String status;
    private String recordCarno;

    public String getRecordUsername() {
        return recordUsername;
    }

    public void setRecordUsername(String recordUsername) {
        this.recordUsername = recordUsername;
    }

    public String getRecordCtime() {
        return recordCtime;
    }

    public void setRecordCtime(String recordCtime) {
        this.recordCtime = recordCtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecordCarno() {
        return recordCarno;
    }

    public void setRecordCarno(String recordCarno) {
        this.recordCarno = recordCarno;
    }
}
