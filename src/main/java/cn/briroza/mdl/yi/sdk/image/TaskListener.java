/*
 * Declares two callbacks, start and cancel, each given the DownloadInfo concerned.
 */
package cn.briroza.mdl.yi.sdk.image;

/**
 * Task listener
 */
public interface TaskListener {
  
  void start(DownloadInfo downloadInfo);
  
  void cancel(DownloadInfo downloadInfo);
}
