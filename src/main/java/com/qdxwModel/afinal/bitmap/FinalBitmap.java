/*
 * Loads images from URLs into views through a file cache on disk. display shows the loading
 * bitmap, tags the view with the URL and queues a job on a fixed pool. If the file is missing, the
 * job downloads it and trims the cache; it then decodes the file and posts the bitmap to the main
 * thread. The tag check stops a reused view from showing an older request's image. The config
 * methods return this for chaining, and threadSize only matters if set before the first display,
 * since the pool is created then.
 */
package com.qdxwModel.afinal.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.qdxwModel.afinal.http.FinalHttp;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载: 先显示默认图片, 图片下载到磁盘缓存后显示
 */
public class FinalBitmap {

	private Context context;
	/**
	 * Both core and maximum pool size; read once, when the pool is created.
	 */
	private int threadSize = 3;
	private String diskCachePath;
	/**
	 * Limit in bytes, 10 MB, checked against the summed file sizes in trimDiskCache.
	 */
	private int diskCacheSize = 1024 * 1024 * 10;
	private Bitmap loadingBitmap;
	private ThreadPoolExecutor executor;
	private Handler handler = new Handler(Looper.getMainLooper());

	private FinalBitmap(Context context) {
		this.context = context;
		this.diskCachePath = new File(context.getCacheDir(), "afinalCache").getPath();
	}

	public static FinalBitmap create(Context context) {
		// Holds the application context, so the instance can outlive an Activity.
		return new FinalBitmap(context.getApplicationContext());
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		this.threadSize = size;
		return this;
	}

	public FinalBitmap configDiskCachePath(String path) {
		this.diskCachePath = path;
		return this;
	}

	public FinalBitmap configDiskCacheSize(int size) {
		this.diskCacheSize = size;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		this.loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return this;
	}

	public void display(final View imageView, final String uri) {
		if (loadingBitmap != null) {
			setImage(imageView, loadingBitmap);
		}
		// The tag is set even for an empty uri, so a pending job for the view's earlier URL will
		// not overwrite it.
		imageView.setTag(uri);
		if (uri == null || uri.length() == 0) {
			return;
		}
		// The file name is the URL's hashCode in hex; e.g. a hash of 255 gives "ff".
		final File file = new File(diskCachePath, Integer.toHexString(uri.hashCode()));
		if (executor == null) {
			// 空闲的下载线程30秒后结束
			executor = new ThreadPoolExecutor(threadSize, threadSize, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());
			// Core threads may time out, so the pool shrinks to zero threads when idle; the queue
			// is unbounded, so jobs wait rather than being rejected.
			executor.allowCoreThreadTimeOut(true);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (!file.exists()) {
					// Creates the cache folder on first use.
					file.getParentFile().mkdirs();
					// 同一地址可能在几个线程同时下载: 先下载到本线程的临时文件, 下载完再改名
					File part = new File(file.getPath() + "." + Thread.currentThread().getId());
					// On failure the partial file is removed and nothing is posted, so the view
					// keeps the loading image.
					if (new FinalHttp().downloadSync(uri, part) == null) {
						part.delete();
						return;
					}
					part.renameTo(file);
					trimDiskCache();
				}
				// Touching the file marks it as recently used; trimDiskCache deletes the least
				// recently touched files first.
				file.setLastModified(System.currentTimeMillis());
				// decodeFile returns null for an unreadable file, and the posted job then does
				// nothing.
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 列表中的控件可能已经显示了别的图片
						if (bitmap != null && uri.equals(imageView.getTag())) {
							setImage(imageView, bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * 缓存超过diskCacheSize时, 删除最久没用过的文件
	 */
	private synchronized void trimDiskCache() {
		// synchronized, so two download threads never trim at the same time.
		File[] files = new File(diskCachePath).listFiles();
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		// Oldest lastModified first, so the least recently displayed files go first.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Deletes until the total fits; e.g. 12 MB of files with a 10 MB limit drops the oldest
		// files until at most 10 MB remain.
		for (int i = 0; total > diskCacheSize && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	/**
	 * An ImageView gets the bitmap as its content; any other view gets it as its background.
	 */
	private void setImage(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
