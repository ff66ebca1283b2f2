/* Part of the Firebase Storage stand-in (see FirebaseStorage): one object or folder. */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {

    private final Context context;
    private final File file;

    StorageReference(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(context, new File(file, pathString));
    }

    public Task<ListResult> list(int maxResults) {
        return list(maxResults, "0");
    }

    /** The objects in name order; the page token is the index where the next page starts. */
    public Task<ListResult> list(int maxResults, String pageToken) {
        // Unlike Firebase, which requires maxResults between 1 and 1000, this stub does not check
        // it, and the task is already finished when list returns.
        File[] files = file.listFiles(File::isFile);
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        int start = Integer.parseInt(pageToken);
        List<StorageReference> items = new ArrayList<>();
        for (int i = start; i < Math.min(files.length, start + maxResults); i++) {
            items.add(new StorageReference(context, files[i]));
        }
        String next = start + maxResults < files.length ? String.valueOf(start + maxResults) : null;
        return Tasks.forResult(new ListResult(items, next));
    }

    public Task<StorageMetadata> getMetadata() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist: " + file));
        }
        return Tasks.forResult(new StorageMetadata(file.getName(), file.lastModified()));
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist: " + file));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    /** Reads the content through the app's ContentResolver (content:// and file:// alike). */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        // The copy finishes before putFile returns, where Firebase uploads in the background.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            source.setResult(new UploadTask.TaskSnapshot(this));
        } catch (IOException | RuntimeException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    public UploadTask putBytes(byte[] bytes) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            source.setResult(new UploadTask.TaskSnapshot(this));
        } catch (IOException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }
}
