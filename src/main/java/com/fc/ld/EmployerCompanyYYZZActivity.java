package com.fc.ld;

/**
 * 营业执照正反面照片
 */
public class EmployerCompanyYYZZActivity extends EmployerCompanyPhotoActivity {

    public EmployerCompanyYYZZActivity() {
        super("yyzz", "营业执照");
    }
}
