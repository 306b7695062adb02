/*
 * Public passwd and answer strings passed together, with no constructor or checks; both start
 * null.
 */
package com.hihonor.honorcloud.model.strongbox.been;

public class ParamSetPasswdByAnswer {
    public String passwd;
    public String answer;
}
