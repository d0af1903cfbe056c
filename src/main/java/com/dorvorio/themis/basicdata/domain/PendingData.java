/*
 * Maps one row of the bd_pending_data table through MyBatis-Plus, holding a typed, keyed string
 * payload with a precondition, a count, a next timestamp and a message.
 */
package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableName;
import com.dorvorio.themis.basicdata.enun.PendingDataTypeEnum;
import lombok.Data;

import java.time.ZonedDateTime;

@Data
@TableName("bd_pending_data")
public class PendingData extends BaseDomain {


	private PendingDataTypeEnum dataType;


	private String dataKey;


	private String precondition;


	private String pendingData;


	/**
	 * Primitive int, so a new instance starts at 0, never null.
	 */
	private int tryCount;


	private ZonedDateTime nextTime;


	private String message;



}
