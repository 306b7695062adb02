package com.hihonor.honorcloud.common.splitmode.interfaces;

/**
 * EnterEidtListener
 */
public interface EnterEidtListener {
    /**
     * EditMode
     *
     * @return false or true
     */
    boolean isNeedEnterEdit();
}
