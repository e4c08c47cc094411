package com.fc.ld.https;

import com.fc.ld.utils.QuanZi_UpDataFile;

/**
 * 上传文件到服务器(fileUpload.ajax), 同 QuanZi_UpDataFile
 */
public class HttpClientUploadFile extends QuanZi_UpDataFile {
}
