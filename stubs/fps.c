/*
 * Stand-in for the fingerprint scanner on a serial comm port and its driver, which these machines
 * lack: implements the native methods of com.sohojweb.fpsController.JNI_Connector.
 * FPS_COMM: the comm port the scanner is on (default 0).
 * FPS_FINGER: a file whose first line is the finger on the scanner's glass (default "finger");
 * missing or empty means no finger.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SLOTS 200

static char fingers[SLOTS][256];
static jobject opened;

static int ready(JNIEnv *env, jobject self)
{
	return (*env)->IsSameObject(env, opened, self);
}

static int finger(char *line)
{
	const char *name = getenv("FPS_FINGER");
	FILE *file = fopen(name ? name : "finger", "r");

	line[0] = 0;
	if (file) {
		fgets(line, 256, file);
		fclose(file);
	}
	line[strcspn(line, "\r\n")] = 0;
	return line[0];
}

static int find(const char *line)
{
	for (int id = 0; id < SLOTS; id++)
		if (strcmp(fingers[id], line) == 0)
			return id;
	return -1;
}

JNIEXPORT jboolean JNICALL Java_com_sohojweb_fpsController_JNI_1Connector_openDevice(JNIEnv *env, jobject self)
{
	const char *port = getenv("FPS_COMM");
	jfieldID comm = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "comm", "I");

	if ((*env)->GetIntField(env, self, comm) != (port ? atoi(port) : 0))
		return JNI_FALSE;
	(*env)->DeleteWeakGlobalRef(env, opened);
	opened = (*env)->NewWeakGlobalRef(env, self);
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_sohojweb_fpsController_JNI_1Connector_getUserCount(JNIEnv *env, jobject self)
{
	int count = 0;

	if (!ready(env, self))
		return -1;
	for (int id = 0; id < SLOTS; id++)
		count += fingers[id][0] != 0;
	return count;
}

JNIEXPORT jstring JNICALL Java_com_sohojweb_fpsController_JNI_1Connector_Enroll(JNIEnv *env, jobject self, jint id)
{
	char line[256], text[64];
	int other;

	if (!ready(env, self))
		return (*env)->NewStringUTF(env, "Communication error !");
	if (id < 0 || id >= SLOTS)
		snprintf(text, sizeof text, "ID must be 0 to %d !", SLOTS - 1);
	else if (fingers[id][0])
		snprintf(text, sizeof text, "ID %d is already in use !", id);
	else if (!finger(line))
		snprintf(text, sizeof text, "No finger on the scanner !");
	else if ((other = find(line)) >= 0)
		snprintf(text, sizeof text, "Finger already enrolled as ID %d !", other);
	else {
		strcpy(fingers[id], line);
		snprintf(text, sizeof text, "Enrolled as ID %d.", id);
	}
	return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_sohojweb_fpsController_JNI_1Connector_varifyUser(JNIEnv *env, jobject self)
{
	char line[256], text[64];
	int id;

	if (!ready(env, self))
		return (*env)->NewStringUTF(env, "Communication error !");
	if (!finger(line))
		snprintf(text, sizeof text, "No finger on the scanner !");
	else if ((id = find(line)) < 0)
		snprintf(text, sizeof text, "User not found !");
	else
		snprintf(text, sizeof text, "User ID : %d", id);
	return (*env)->NewStringUTF(env, text);
}
