/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A driving route request: start, end, the points to pass by on the way, and a policy (kept only;
 * the stand-in's route is the same for every policy).
 */
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class DrivingRoutePlanOption {

	public enum DrivingPolicy {
		ECAR_FEE_FIRST
	}

	PlanNode from;
	PlanNode to;
	List<PlanNode> passBy = new ArrayList<PlanNode>();
	DrivingPolicy policy;

	public DrivingRoutePlanOption() {
	}

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
		this.passBy = new ArrayList<PlanNode>(passBy);
		return this;
	}

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		this.policy = policy;
		return this;
	}
}
