package com.hihonor.honorcloud.model.strongbox.been;

/**
 * Selects between the PASSWD and QUESTION input forms.
 */
public enum InputType {
    PASSWD,
    QUESTION;
}
