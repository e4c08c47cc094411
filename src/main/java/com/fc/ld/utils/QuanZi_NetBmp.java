package com.fc.ld.utils;

/**
 * 网络图片下载, 同 QuanZi_NetBmp_Ty
 */
public class QuanZi_NetBmp extends QuanZi_NetBmp_Ty {
}
