package com.ao.minevel.module.hardware.firmware;

import service.DfuParams;

@Deprecated
public class DfuService
			extends DfuParams  {}
