package com.orange.anhuipeople.entity;

/**
 * Reply of appFirstPics; nothing of it is read.
 */
public class FirstPic {
}
