/*
 * Read-only record whose fields are exposed only through getters. It implements Serializable, and
 * every field type it holds is serializable too, so a whole entry can be passed in an Intent or
 * Bundle.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.io.Serializable;

/**
 * One hidden danger as the server lists it.
 */
public class SchoolDangerCheckEntity implements Serializable {
    private long id;
    private String dangerContent;
    private String dangerGradeName;
    private String reformUserName;
    private String activityPlaceName;
    private String postEquipmentName;
    /**
     * reportDate and reformTerm are kept as text, while rectificationTime is a number.
     */
    private String reportDate;
    private String dangerRiskName;
    private String reformTerm;
    private String reformImplUserName;
    /**
     * A primitive int, so a missing status reads as 0.
     */
    private int reformStatus;
    /**
     * Boxed Long, unlike the primitive id and reformStatus, so a danger with no rectification time
     * gives null. Check for null before unboxing to long.
     */
    private Long rectificationTime;
    /**
     * All photos sit in one string, and this class does not split it into separate photos.
     */
    private String scenePhotos;

    public long getId() {
        return id;
    }

    public String getDangerContent() {
        return dangerContent;
    }

    public String getDangerGradeName() {
        return dangerGradeName;
    }

    public String getReformUserName() {
        return reformUserName;
    }

    public String getActivityPlaceName() {
        return activityPlaceName;
    }

    public String getPostEquipmentName() {
        return postEquipmentName;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getDangerRiskName() {
        return dangerRiskName;
    }

    public String getReformTerm() {
        return reformTerm;
    }

    public String getReformImplUserName() {
        return reformImplUserName;
    }

    public int getReformStatus() {
        return reformStatus;
    }

    public Long getRectificationTime() {
        return rectificationTime;
    }

    public String getScenePhotos() {
        return scenePhotos;
    }
}
