package com.tuya.appsdk.sample.ui
