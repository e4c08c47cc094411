/*
 * Replaces the app's database file with a fresh copy of the bundled LTP.db asset. The copy target
 * path comes from SQLConnection.UrlDB(context), and the Context given to the constructor supplies
 * the assets.
 */
package com.fc.ld.utils;

import android.content.Context;

import com.fc.ld.dao.SQLConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyDB {
    private Context context;

    public CopyDB(Context context){
        this.context=context;
    }

    /**
     * Any existing regular file at path is deleted before the copy. True is returned either way.
     */
    public  boolean isExistsCreate(String path){
        File file=new File(path);
        if (file.exists()&&file.isFile()){
            file.delete();
            createDB();
        }
        else {
            createDB();
        }
        return  true;
    }

    private  boolean createDB(){
        try {
            InputStream inputStream=context.getAssets().open("LTP.db");

            BufferedInputStream isr=new BufferedInputStream(inputStream);

            File file=new File(SQLConnection.UrlDB(context));

            FileOutputStream out=new FileOutputStream(file);

            // Copies in 8192-byte chunks until read returns -1. An IOException is printed and
            // swallowed, which can leave a partial or missing file.
            byte[] buffer=new byte[8192];
            int len;
            while ((len=isr.read(buffer))!=-1){
                out.write(buffer,0,len);
            }
            out.flush();
            out.close();
            inputStream.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return  false;
    }
}
