/*
 * Writes a successful response body to a target file and reports the file as the result body. The
 * constructor prepares the parent directory, parser checks the status and delegates to save, and
 * save streams the bytes while updating one UResponse with progress and passing it to the
 * overridable progress hook after each chunk.
 */
package cn.ixmeren.common.network.parser;

import cn.ixmeren.common.network.UResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileParser extends AbsParser<File> {

    private File file;
    /**
     * Requires a path with a parent directory; missing directories are created before any
     * download.
     */
    public FileParser(File file){
        this.file = file;

        File parent = file.getParentFile();
        if(!parent.exists()){
            parent.mkdirs();
        }
    }

    @Override
    public UResponse<File> parser(Response response) {

        int code = response.code();
        boolean success = false;
        Exception e = null;

        if(code != 200){
            // Clears the field, so the result body is null for any status but 200 or after a
            // failed write.
            file = null;
        }else{
            try{
                save(response.body());
                success = true;
            }catch (IOException exception){
                file = null;
                e = exception;
                e.printStackTrace();
            }
        }

        return new UResponse.Bulider<File>().code(code).body(file).okResponse(response).message("").success(success).error(e).create();
    }

    private void save(ResponseBody body) throws IOException{

        InputStream in = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        byte[] buf = new byte[4096];
        int len;

        long sum = 0;
        long fileSum = body.contentLength();

        UResponse<File> result = new UResponse<File>();


        try {
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
            sum += len;

            // Percentage of bytes read so far, e.g. 8192 of 20480 gives 40.0; an unknown length of
            // -1 keeps it at 0.
            double progress = fileSum > 0 ? (sum / (double) fileSum)*100 : 0;

            result.setDownloadding(true);
            result.setContentLength(fileSum);
            result.setCurrentLength(sum);

            System.out.println(progress);

            result.setProgress((float) progress);

            progress(result);
        }
        } finally {
        // The buffered stream is closed first so its pending bytes are flushed into the file
        // stream.
        try{
            bos.close();
            fos.close();
            in.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        }
    }

    /**
     * Empty hook called once per chunk read; subclasses override it to observe download progress.
     */
    public void progress(UResponse<File> response){

    }
}
