/*
 * Gson parses an exam response into this tree: exam header info, a total count, access keys and
 * URLs, the server's current time and a list of subject details. Each detail holds its subject,
 * its answer options and a category. objectFromData is the entry point, and everything else is a
 * field holder that Gson fills by reflection on field names. Two top-level fields take their
 * values from JSON keys that differ from the field names, declared with SerializedName.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExaminationDetail implements Serializable {

    /**
     * Null when the JSON has no subjectExamineInfo object, because Gson leaves fields for absent
     * keys unset.
     */
    private SubjectExamineInfo subjectExamineInfo;

    /**
     * Filled from the JSON key subjectExamineDetailTotal; when that key is absent or null, the
     * field stays 0.
     */
    @SerializedName("subjectExamineDetailTotal")
    private int subjectTotal;

    /**
     * Holds the key, token and URLs; null when the JSON omits it.
     */
    private Access access;
    /**
     * Stored as int, so the JSON value must be an integral number within int range or parsing
     * throws.
     */
    private int nowTime;
    /**
     * Filled from the JSON key subjectExamineDetailList; stays null when the key is absent, so
     * callers must check before iterating.
     */
    @SerializedName("subjectExamineDetailList")
    private List<SubjectDetail> subjectDetailList;

    /**
     * There is no empty-input guard here. Gson returns null for a null or empty string, so the
     * result must be null-checked, and malformed JSON throws JsonSyntaxException.
     */
    public static ExaminationDetail objectFromData(String str) {

        return new Gson().fromJson(str, ExaminationDetail.class);
    }

    public Access getAccess() {
        return access;
    }

    public int getNowTime() {
        return nowTime;
    }

    public List<SubjectDetail> getSubjectDetailList() {
        return subjectDetailList;
    }

    public SubjectExamineInfo getSubjectExamineInfo() {
        return subjectExamineInfo;
    }

    /**
     * The int is boxed on return, so this never yields null; a missing key gives 0.
     */
    public Integer getSubjectTotal() {
        return subjectTotal;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public void setNowTime(int nowTime) {
        this.nowTime = nowTime;
    }

    public void setSubjectDetailList(List<SubjectDetail> subjectDetailList) {
        this.subjectDetailList = subjectDetailList;
    }

    public void setSubjectExamineInfo(SubjectExamineInfo subjectExamineInfo) {
        this.subjectExamineInfo = subjectExamineInfo;
    }

    public void setSubjectTotal(int subjectTotal) {
        this.subjectTotal = subjectTotal;
    }

    /**
     * Header of the exam. Only type is numeric. The String fields also accept JSON numbers, which
     * Gson stores as their text, whereas a non-numeric string for type makes parsing throw.
     */
    public static class SubjectExamineInfo {

        private String id;
        private int type;
        private String timeLimit;
        private String pageType;
        private String addTime;
        private String status;
        private String title;
        private String endTime;

        public String getAddTime() {
            return addTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getPageType() {
            return pageType;
        }

        public String getStatus() {
            return status;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class Access {
        /**
         * The field names carry underscores so they match the JSON keys directly without
         * SerializedName. Renaming one to camel case would stop Gson from filling it.
         */
        private String access_key;
        private String access_token;
        private String completion_url;
        private String index_url;
        private String start_url;

        public String getAccess_key() {
            return access_key;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getCompletion_url() {
            return completion_url;
        }

        public String getIndex_url() {
            return index_url;
        }

        public String getStart_url() {
            return start_url;
        }

        public void setAccess_key(String access_key) {
            this.access_key = access_key;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setCompletion_url(String completion_url) {
            this.completion_url = completion_url;
        }

        public void setIndex_url(String index_url) {
            this.index_url = index_url;
        }

        public void setStart_url(String start_url) {
            this.start_url = start_url;
        }
    }

    /**
     * One subject in the exam list. id, examineId and subjectId must be JSON integers, while sort
     * and score are kept as strings, so ordering by sort or adding up scores needs a conversion
     * first.
     */
    public static class SubjectDetail {

        private int id;
        private int examineId;
        /**
         * Typed int here but String in SubjectAnswer, so matching answers to their subject needs a
         * conversion, for example comparing String.valueOf(subjectId) with the answer's subjectId.
         */
        private int subjectId;
        private String sort;
        private String score;
        /**
         * Times are kept as the strings sent, with no parsing or format check.
         */
        private String addTime;
        private String updateTime;
        private String status;
        private SubjectInfo subjectInfo;
        /**
         * Each entry is one answer option. The list stays null if the JSON omits it, and an empty
         * JSON array gives an empty list.
         */
        private List<SubjectAnswer> subjectAnswerList;
        private SubjectCategoryInfo subjectCategoryInfo;

        public String getAddTime() {
            return addTime;
        }

        public int getExamineId() {
            return examineId;
        }

        public int getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public List<SubjectAnswer> getSubjectAnswerList() {
            return subjectAnswerList;
        }

        public SubjectCategoryInfo getSubjectCategoryInfo() {
            return subjectCategoryInfo;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public SubjectInfo getSubjectInfo() {
            return subjectInfo;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setExamineId(int examineId) {
            this.examineId = examineId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubjectAnswerList(List<SubjectAnswer> subjectAnswerList) {
            this.subjectAnswerList = subjectAnswerList;
        }

        public void setSubjectCategoryInfo(SubjectCategoryInfo subjectCategoryInfo) {
            this.subjectCategoryInfo = subjectCategoryInfo;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectInfo(SubjectInfo subjectInfo) {
            this.subjectInfo = subjectInfo;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Content of the subject. The numeric fields, including isRequired and type, are read as
         * ints and stay 0 when absent; subject and analysis hold the text as sent.
         */
        public static class SubjectInfo {

            private int id;
            private int pid;
            private int bid;
            private int type;
            private int isRequired;
            private String subject;
            private String analysis;
            private String addTime;
            private String updateTime;
            private String status;

            public String getAddTime() {
                return addTime;
            }

            public String getAnalysis() {
                return analysis;
            }

            public int getBid() {
                return bid;
            }

            public int getId() {
                return id;
            }

            public int getIsRequired() {
                return isRequired;
            }

            public int getPid() {
                return pid;
            }

            public String getStatus() {
                return status;
            }

            public String getSubject() {
                return subject;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public void setBid(int bid) {
                this.bid = bid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsRequired(int isRequired) {
                this.isRequired = isRequired;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        public static class SubjectCategoryInfo {
            /**
             * Integer rather than int, so an absent or null id stays null instead of becoming 0.
             */
            private Integer id;
            private String title;
        }

        /**
         * One answer option of a subject. isCorrect stays a string as sent, and nothing here
         * interprets it.
         */
        public static class SubjectAnswer {

            private int id;
            private String subjectId;
            private String answer;
            private String isCorrect;
            private String addTime;
            private String updateTime;
            private String status;

            public String getAddTime() {
                return addTime;
            }

            public String getAnswer() {
                return answer;
            }

            public int getId() {
                return id;
            }

            public String getIsCorrect() {
                return isCorrect;
            }

            public String getStatus() {
                return status;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsCorrect(String isCorrect) {
                this.isCorrect = isCorrect;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
