/*
 * Response listing score records of school users. Each record carries the current score, a score
 * type and amount, the school and real names, and a creation time, all read through getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class AchievementCenterResponse {
    public int code;
    public List<SchoolUserInfoDTOBean> schoolUserInfoDTO;

    public static class SchoolUserInfoDTOBean {
        private int currentScore;
        private String createTime;
        private String schoolName;
        private String realName;
        private String scoreType;
        /**
         * Boxed Integer, unlike currentScore, so a record without a score makes getScore return
         * null. Unboxing that null to int would throw.
         */
        private Integer score;

        public int getCurrentScore() {
            return currentScore;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getRealName() {
            return realName;
        }

        public String getScoreType() {
            return scoreType;
        }

        public Integer getScore() {
            return score;
        }
    }
}
