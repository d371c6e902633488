package com.calverex.smart.dpcore.container.base

/** A container that hosts providers; a provider receives it in onCreate. */
interface IContainer
