package com.seldenix.base.listener;

public interface DeleteAccountListener {
}
