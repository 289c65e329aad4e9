/*
 * A serializable settings bean holding offsets, sizes, per-axis scales and three step counters.
 * The defaults are max 100, current 1, start 0 and every scale 1. The offset accessors and
 * setCurrentStep are private, so from outside currentStep only changes through advanceStep.
 */
package com.ui.widget;

import java.io.Serializable;

public final class ProgressConfig implements Serializable {
	private int offsetX;
	private int offsetY;
	private int offsetZ;
	private int width;
	private int height;
	private int depth;
	private int maxStep = 100;
	private int scaleX = 1;
	private int scaleY = 1;
	private int scaleZ = 1;
	private int currentStep = 1;
	private int startStep = 0;
	/**
	 * A fixed id keeps earlier serialized instances readable. Changing it makes Java reject them
	 * with an InvalidClassException on deserialization.
	 */
	private static final long serialVersionUID = -431567139956059441L;
	
	private void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	private void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	
	private int getOffsetX() {
		return this.offsetX;
	}

	private void setOffsetZ(int offsetZ) {
		this.offsetZ = offsetZ;
	}
	
	private int getOffsetY() {
		return this.offsetY;
	}
	
	private void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}
	
	private int getOffsetZ() {
		return this.offsetZ;
	}
	
	public final int getScaleX() {
		return this.scaleX;
	}

	public final void setScaleX(int scaleX) {
		this.scaleX = scaleX;
	}

	public final int getScaleY() {
		return this.scaleY;
	}

	public final void setScaleY(int scaleY) {
		this.scaleY = scaleY;
	}

	public final int getScaleZ() {
		return this.scaleZ;
	}

	public final void setScaleZ(int scaleZ) {
		this.scaleZ = scaleZ;
	}
	
	public final int getWidth() {
		return this.width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return this.height;
	}
	
	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getDepth() {
		return this.depth;
	}
	
	public final void setDepth(int depth) {
		this.depth = depth;
	}

	public final int getCurrentStep() {
		return this.currentStep;
	}

	public final void setStartStep(int startStep) {
		this.startStep = startStep;
	}

	public final int getStartStep() {
		return this.startStep;
	}

	public final void setMaxStep(int maxStep) {
		this.maxStep = maxStep;
	}

	// Advances only when the start step has caught up with the current one.
	public final void advanceStep() {
		// With start 0 and current 1, the first call moves current to 2. Further calls do nothing
		// until setStartStep(1) is called. maxStep is not checked here, so only the caller keeps
		// current within it.
		if (this.startStep == this.currentStep - 1) {
			++this.currentStep;
		}

	}

	public final int getMaxStep() {
		return this.maxStep;
	}
}
