package com.hihonor.honorcloud.model.strongbox.been;

/**
 * The security questions (chosen id or custom text, one or two) with their answer, and the
 * password they protect.
 */
public class ParamSetQuestion {
    private String passwd;
    private String question;
    private String question2;
    private String answer;
    private int questionId;
    private int questionId2;

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion2() {
        return question2;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionId2() {
        return questionId2;
    }

    public void setQuestionId2(int questionId2) {
        this.questionId2 = questionId2;
    }
}
