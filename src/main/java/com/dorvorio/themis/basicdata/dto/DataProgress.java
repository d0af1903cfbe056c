/*
 * Tracks how far a named batch of data has been processed and logs the percentage whenever it
 * changes. A caller creates it with a total, reports work through either plusProcessedDataSize
 * overload, then calls complete. Each of these is synchronized and goes through logProgress, which
 * turns processed/total into a one-decimal percentage, logs it when the text changes, and logs the
 * elapsed time on reaching the total.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.util.DateUtil;

import java.text.DecimalFormat;
import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataProgress {

  private static final Logger log = LoggerFactory.getLogger(DataProgress.class);

  /**
   * Formats to one decimal, so 33.333 becomes "33.3". DecimalFormat is not thread-safe, so each
   * thread has its own.
   */
  private static final ThreadLocal<DecimalFormat> DF = ThreadLocal.withInitial(() -> new DecimalFormat("0.0"));

  /**
   * Label inserted into each log message.
   */
  private String dataType;

  private double totalDataSize;

  private double processedDataSize;

  private Instant startTime;

  /**
   * 当前已处理进度（取一位小数）
   */
  private String progress;

  /**
   * A total below 1, such as 0 or 0.5, is raised to 1.0, so a new tracker never divides by zero.
   */
  public DataProgress(String dataType, double totalDataSize) {
    this.dataType = dataType;
    if (totalDataSize < 1) {
      this.totalDataSize = 1.0;//初始化数据处理进度的时候总数价格1避免进度计算出现NaN错误
    } else {
      this.totalDataSize = totalDataSize;
    }
    this.processedDataSize = 0.0;
    this.progress = "0.0";
    this.startTime = Instant.now();
  }

  /**
   * A zero or negative increment counts as 1, so plusProcessedDataSize(0) still advances the
   * count; synchronized so that concurrent reports are not lost.
   */
  public synchronized void plusProcessedDataSize(double plusCount) {
    if (plusCount <= 0) {
      plusCount = 1.0;
    }

    this.processedDataSize += plusCount;
    logProgress();
  }

  /**
   * plusCount增加的任务数量，specificWeight每个任务的权重【0,1】
   */
  public synchronized void plusProcessedDataSize(int plusCount, double specificWeight) {
    // A non-positive count becomes 1 and a weight outside 0 to 1 becomes 0.01, so (3, 0.5) adds
    // 1.5 while (3, 2.0) adds only 0.03.
    if (plusCount <= 0) {
      plusCount = 1;
    }
    if (specificWeight < 0 || specificWeight > 1) {
      specificWeight = 0.01;
    }
    processedDataSize += plusCount * specificWeight;
    logProgress();
  }

  /**
   * Jumps the count to the total so the last message reads as finished; if progress already shows
   * 100.0, nothing new is logged.
   */
  public synchronized void complete() {
    this.processedDataSize = totalDataSize;
    logProgress();
  }

  private void logProgress() {
    // With 250 of 1000 processed this is 25.0, while 0.5 of 1000 gives 0.05, which is raised to
    // the 0.1 floor below.
    double newProgress = (processedDataSize / totalDataSize) * 100.0;
    double minProgress = 0.1;
    // The floor makes the first tiny step report 0.1 instead of the constructor's 0.0, so the
    // first report of any work is logged.
    if (newProgress < minProgress) {
      newProgress = minProgress;
    }
    // Reports that go past the total are clamped to exactly 100 here.
    if (processedDataSize >= totalDataSize) {
      newProgress = 100D;
    }
    String newProgressStr = DF.get().format(newProgress);
    // Logs only when the one-decimal text changes, so many small increments within the same tenth
    // of a percent log nothing.
    if (!progress.equals(newProgressStr)) {
      progress = newProgressStr;
      // Any text that begins with 100 takes the completion branch and logs the elapsed time
      // instead of a percentage.
      if (null != progress && progress.startsWith("100")) {
        log.info("恭喜，{}数据已处理结束，共耗时{}", dataType, DateUtil.getInterval(startTime, Instant.now(), 5));
      } else {
        log.info("{}数据已处理{}%，基础数据集成工具正在加速处理，请耐心等待", dataType, progress);
      }
    }
  }

  public String getDataType() {
    return dataType;
  }

  public double getTotalDataSize() {
    return totalDataSize;
  }

  public double getProcessedDataSize() {
    return processedDataSize;
  }

  public Instant getStartTime() {
    return startTime;
  }

  public String getProgress() {
    return progress;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public void setTotalDataSize(double totalDataSize) {
    this.totalDataSize = totalDataSize;
  }

  public void setProcessedDataSize(double processedDataSize) {
    this.processedDataSize = processedDataSize;
  }

  public void setStartTime(Instant startTime) {
    this.startTime = startTime;
  }

  public void setProgress(String progress) {
    this.progress = progress;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DataProgress)) {
      return false;
    }
    DataProgress other = (DataProgress) o;
    if (!other.canEqual(this)) {
      return false;
    }
    Object this$dataType = this.getDataType();
    Object other$dataType = other.getDataType();
    if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) {
      return false;
    }
    if (Double.compare(this.getTotalDataSize(), other.getTotalDataSize()) != 0) {
      return false;
    }
    if (Double.compare(this.getProcessedDataSize(), other.getProcessedDataSize()) != 0) {
      return false;
    }
    Object this$startTime = this.getStartTime();
    Object other$startTime = other.getStartTime();
    if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) {
      return false;
    }
    Object this$progress = this.getProgress();
    Object other$progress = other.getProgress();
    if (this$progress == null ? other$progress != null : !this$progress.equals(other$progress)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof DataProgress;
  }

  @Override
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $dataType = this.getDataType();
    result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
    long $totalDataSize = Double.doubleToLongBits(this.getTotalDataSize());
    // Folds the 64-bit pattern of the double into an int by XORing its upper half onto its lower
    // half.
    result = result * PRIME + (int) ($totalDataSize >>> 32 ^ $totalDataSize);
    long $processedDataSize = Double.doubleToLongBits(this.getProcessedDataSize());
    result = result * PRIME + (int) ($processedDataSize >>> 32 ^ $processedDataSize);
    Object $startTime = this.getStartTime();
    result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
    Object $progress = this.getProgress();
    result = result * PRIME + ($progress == null ? 43 : $progress.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "DataProgress(dataType=" + this.getDataType() + ", totalDataSize=" + this.getTotalDataSize() + ", processedDataSize=" + this.getProcessedDataSize() + ", startTime=" + this.getStartTime() + ", progress=" + this.getProgress() + ")";
  }
}
