package com.orange.anhuipeople.utils;

/**
 * PhoneUtils 的另一个名字（LoginActivity、ChangePhoneActivity 用它），成员都在 PhoneUtils。
 */
public class PhoneUtil extends PhoneUtils {
}
