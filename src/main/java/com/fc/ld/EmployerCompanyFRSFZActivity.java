/*
 * Photo screen for the legal person's ID card, with kind "frsfz".
 */
package com.fc.ld;

/**
 * 法人身份证正反面照片
 */
public class EmployerCompanyFRSFZActivity extends EmployerCompanyPhotoActivity {

    public EmployerCompanyFRSFZActivity() {
        super("frsfz", "法人身份证");
    }
}
