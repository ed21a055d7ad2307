/*
 * An empty final class with no members, fields or behaviour.
 */
package com.obvevio.bajeti;

public final class BajetiApp_ComponentTreeDeps {
}
