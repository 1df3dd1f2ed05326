package com.dalnetra.auth.ui.mvp.model;

import com.dalnetra.auth.ui.mvp.contract.IdCardScanContract;

/**
 * 身份识别
 */
public class IdCardScanModel implements IdCardScanContract.Model {
}
