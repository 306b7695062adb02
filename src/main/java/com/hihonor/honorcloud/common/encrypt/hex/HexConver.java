package com.hihonor.honorcloud.common.encrypt.hex;

public class HexConver {
}
