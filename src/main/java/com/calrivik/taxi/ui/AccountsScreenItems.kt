package com.calrivik.taxi.ui
