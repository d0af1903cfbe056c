/*
 * Tracks how far a named batch of data has been processed and logs the percentage whenever its
 * rounded value changes. Callers create one per batch with an expected total and then report
 * completed items, and the synchronized method updates the count and the progress string together.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.util.DateUtil;

import java.text.DecimalFormat;
import java.time.Instant;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Data
public class DataProgressDTO {

    /**
     * DecimalFormat is not thread-safe, so each thread gets its own one-decimal formatter.
     */
    private static final ThreadLocal<DecimalFormat> DF = ThreadLocal.withInitial(() -> new DecimalFormat("0.0"));

    // 数据类型
    private String dataType;

    // 数据总数
    private Integer totalDataSize;

    //已处理数据数量
    private Integer processedDataSize;

    // 开始时间
    private Instant startTime;

    // 进度
    private String progress;

    public DataProgressDTO(String dataType, int totalDataSize) {
        this.dataType = dataType;
        // A total below 1 becomes 1, so the progress division never divides by zero.
        if (totalDataSize < 1) {
            this.totalDataSize = 1;
        } else {
            this.totalDataSize = totalDataSize;
        }
        this.processedDataSize = 0;
        this.progress = "0.0";
        this.startTime = Instant.now();
    }

    public synchronized void plusProcessedDataSize(int plusCount) {
        // A zero or negative count still advances by one.
        if (plusCount <= 0) {
            plusCount = 1;
        }
        this.processedDataSize += plusCount;

        double newProgress = (double) this.processedDataSize / this.totalDataSize * 100;
        double minProgress = 0.1;
        double maxProgress = 100d;
        // Example: 1 of 5000 gives 0.02, which is raised to 0.1 so the first log never reads 0.0.
        if (newProgress < minProgress) {
            newProgress = minProgress;
        } else if (newProgress > maxProgress) {
            log.info("已处理数据量已经大于总数据量，请检查");
            newProgress = maxProgress;
        }
        String newProgressStr = DF.get().format(newProgress);
        // Logging happens only when the rounded string changes, so many small steps inside the
        // same tenth stay silent.
        if (!this.progress.equals(newProgressStr)) {
            this.progress = newProgressStr;
            // Values from 99.95 upward round to "100.0", so the finishing message can appear just
            // before the count reaches the total.
            if (this.progress.startsWith("100")) {
                log.info("恭喜，{}数据已处理结束，共耗时{}", this.dataType, DateUtil.getInterval(this.startTime, Instant.now(), 4));
            } else {
                log.info("{}数据已处理{}%，基础数据集成工具正在加速处理，请耐心等待", this.dataType, this.progress);
            }
        }

    }
}
