/*
 * Stand-in for the maker's native socket library libTcpclient.so, which can't be had: the JNI
 * methods of com.garvomex.tcpclient.tcpclientservice over plain TCP sockets.
 * Handles are ids 1, 2, 3... that are never reused; text travels as UTF-8 both ways.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <sys/socket.h>

#define MAXCONN 64
#define RECV_WAIT_MS 300
#define CONNECT_WAIT_MS 5000

struct conn
{
	int id;
	int fd;
	int users;		/* calls in progress; the fd is closed when the last one leaves */
	int closed;		/* disConnect was called */
	int dead;		/* peer closed or error */
	pthread_mutex_t sendlock;
	unsigned char tail[4];	/* incomplete UTF-8 sequence kept for the next receive */
	int ntail;
};

static struct conn *table[MAXCONN];
static int lastid = 0;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void freeconn(struct conn *c)
{
	close(c->fd);
	pthread_mutex_destroy(&c->sendlock);
	free(c);
}

static struct conn *acquire(int h)
{
	struct conn *c = NULL;
	int i;
	pthread_mutex_lock(&lock);
	for (i = 0; i < MAXCONN; i++)
		if (table[i] && table[i]->id == h && h > 0)
		{
			c = table[i];
			c->users++;
			break;
		}
	pthread_mutex_unlock(&lock);
	return c;
}

static void release(struct conn *c)
{
	int last;
	pthread_mutex_lock(&lock);
	last = --c->users == 0 && c->closed;
	pthread_mutex_unlock(&lock);
	if (last)
		freeconn(c);
}

static int dialone(struct addrinfo *ai)
{
	int fd = socket(ai->ai_family, SOCK_STREAM, 0), err = 0, one = 1;
	socklen_t len = sizeof err;
	struct pollfd p;
	struct timeval tv = { 2, 0 };
	if (fd < 0)
		return -1;
	fcntl(fd, F_SETFL, O_NONBLOCK);
	if (connect(fd, ai->ai_addr, ai->ai_addrlen) < 0)
	{
		p.fd = fd;
		p.events = POLLOUT;
		if (errno != EINPROGRESS || poll(&p, 1, CONNECT_WAIT_MS) <= 0
			|| getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) < 0 || err != 0)
		{
			close(fd);
			return -1;
		}
	}
	fcntl(fd, F_SETFL, 0);
	setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
	setsockopt(fd, SOL_SOCKET, SO_KEEPALIVE, &one, sizeof one);
	setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
	return fd;
}

JNIEXPORT jint JNICALL Java_com_garvomex_tcpclient_tcpclientservice_connectRemoteServer(JNIEnv *env, jobject thiz, jstring addr, jint port)
{
	struct addrinfo hints, *res, *ai;
	struct conn *c;
	char service[16];
	const char *host;
	int fd = -1, i, id = 0;
	if (addr == NULL || port <= 0)
		return 0;
	memset(&hints, 0, sizeof hints);
	hints.ai_family = AF_UNSPEC;
	hints.ai_socktype = SOCK_STREAM;
	snprintf(service, sizeof service, "%d", (int)port);
	host = (*env)->GetStringUTFChars(env, addr, NULL);
	if (host == NULL)
		return 0;
	i = getaddrinfo(host, service, &hints, &res);
	(*env)->ReleaseStringUTFChars(env, addr, host);
	if (i != 0)
		return 0;
	for (ai = res; ai != NULL && fd < 0; ai = ai->ai_next)
		fd = dialone(ai);
	freeaddrinfo(res);
	if (fd < 0)
		return 0;
	c = calloc(1, sizeof *c);
	c->fd = fd;
	pthread_mutex_init(&c->sendlock, NULL);
	pthread_mutex_lock(&lock);
	for (i = 0; i < MAXCONN; i++)
		if (table[i] == NULL)
		{
			c->id = id = ++lastid;
			table[i] = c;
			break;
		}
	pthread_mutex_unlock(&lock);
	if (id == 0)
		freeconn(c);
	return id;
}

JNIEXPORT jint JNICALL Java_com_garvomex_tcpclient_tcpclientservice_connectDalleVan(JNIEnv *env, jobject thiz)
{
	return 0;
}

/* length of the part of s that ends on a whole UTF-8 sequence */
static int complete(const unsigned char *s, int n)
{
	int back, need;
	for (back = 1; back <= 3 && back <= n; back++)
	{
		if ((s[n - back] & 0xC0) == 0x80)
			continue;
		need = s[n - back] >= 0xF0 ? 4 : s[n - back] >= 0xE0 ? 3 : s[n - back] >= 0xC0 ? 2 : 1;
		return need > back ? n - back : n;
	}
	return n;
}

/* UTF-8 to a Java string (UTF-16); a malformed byte becomes U+FFFD */
static jstring decode(JNIEnv *env, const unsigned char *s, int n)
{
	jchar *u = malloc((n + 1) * sizeof(jchar));
	jstring str;
	unsigned cp;
	int i = 0, j, k = 0, len;
	while (i < n)
	{
		len = s[i] < 0x80 ? 1 : s[i] >> 5 == 6 ? 2 : s[i] >> 4 == 14 ? 3 : s[i] >> 3 == 30 ? 4 : 0;
		cp = len == 1 ? s[i] : s[i] & (0x7F >> len);
		for (j = 1; j < len && i + j < n && (s[i + j] & 0xC0) == 0x80; j++)
			cp = cp << 6 | (s[i + j] & 0x3F);
		if (len == 0 || j < len)
		{
			u[k++] = 0xFFFD;
			i += j;
			continue;
		}
		i += len;
		if (cp >= 0x10000)
		{
			cp -= 0x10000;
			u[k++] = 0xD800 + (cp >> 10);
			u[k++] = 0xDC00 + (cp & 0x3FF);
		}
		else
			u[k++] = cp;
	}
	str = (*env)->NewString(env, u, k);
	free(u);
	return str;
}

/* Waits up to RECV_WAIT_MS for data: "" when none came, null on a closed or unknown handle. */
JNIEXPORT jstring JNICALL Java_com_garvomex_tcpclient_tcpclientservice_recvFromDalleVan(JNIEnv *env, jobject thiz, jint h)
{
	unsigned char buf[4 + 8192];
	struct conn *c = acquire(h);
	struct pollfd p;
	jstring str = NULL;
	int r, n, whole, closed;
	if (c == NULL)
		return NULL;
	p.fd = c->fd;
	p.events = POLLIN;
	if (!c->dead)
	{
		r = poll(&p, 1, RECV_WAIT_MS);
		n = r > 0 ? recv(c->fd, buf + c->ntail, sizeof buf - 4, 0) : -1;
		if (n > 0)
		{
			memcpy(buf, c->tail, c->ntail);
			n += c->ntail;
			whole = complete(buf, n);
			c->ntail = n - whole;
			memcpy(c->tail, buf + whole, c->ntail);
			str = decode(env, buf, whole);
		}
		else if (r == 0 || (n < 0 && (errno == EINTR || errno == EAGAIN)))
			str = decode(env, buf, 0);
		else
			c->dead = 1;
	}
	pthread_mutex_lock(&lock);
	closed = c->closed;
	pthread_mutex_unlock(&lock);
	if (str == NULL && !closed)
		usleep(150 * 1000);	/* a peer that closed: Java keeps calling until its next send */
	release(c);
	return str;
}

/* Sends the whole string as UTF-8; returns the bytes sent, or -1. */
JNIEXPORT jint JNICALL Java_com_garvomex_tcpclient_tcpclientservice_sendToDalleVan(JNIEnv *env, jobject thiz, jint h, jstring data)
{
	struct conn *c;
	const jchar *u;
	unsigned char *out;
	unsigned cp;
	int len, i, k = 0, sent = 0, n = 0;
	if (data == NULL || (c = acquire(h)) == NULL)
		return -1;
	len = (*env)->GetStringLength(env, data);
	u = (*env)->GetStringChars(env, data, NULL);
	out = malloc(len * 3 + 1);
	for (i = 0; i < len; i++)
	{
		cp = u[i];
		if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < len && u[i + 1] >= 0xDC00 && u[i + 1] < 0xE000)
			cp = 0x10000 + ((cp - 0xD800) << 10) + (u[++i] - 0xDC00);
		else if (cp >= 0xD800 && cp < 0xE000)
			cp = 0xFFFD;
		if (cp < 0x80)
			out[k++] = cp;
		else if (cp < 0x800)
		{
			out[k++] = 0xC0 | cp >> 6;
			out[k++] = 0x80 | (cp & 0x3F);
		}
		else if (cp < 0x10000)
		{
			out[k++] = 0xE0 | cp >> 12;
			out[k++] = 0x80 | (cp >> 6 & 0x3F);
			out[k++] = 0x80 | (cp & 0x3F);
		}
		else
		{
			out[k++] = 0xF0 | cp >> 18;
			out[k++] = 0x80 | (cp >> 12 & 0x3F);
			out[k++] = 0x80 | (cp >> 6 & 0x3F);
			out[k++] = 0x80 | (cp & 0x3F);
		}
	}
	(*env)->ReleaseStringChars(env, data, u);
	pthread_mutex_lock(&c->sendlock);
	while (!c->dead && sent < k)
	{
		n = send(c->fd, out + sent, k - sent, MSG_NOSIGNAL);
		if (n > 0)
			sent += n;
		else if (n < 0 && errno == EINTR)
			continue;
		else
			c->dead = 1;
	}
	pthread_mutex_unlock(&c->sendlock);
	free(out);
	n = c->dead ? -1 : sent;
	release(c);
	return n;
}

/* 1 while the link is healthy, 0 for a closed, failed or unknown handle; never blocks. */
JNIEXPORT jint JNICALL Java_com_garvomex_tcpclient_tcpclientservice_getNeterror(JNIEnv *env, jobject thiz, jint h)
{
	struct conn *c = acquire(h);
	int err = 0, ok, n;
	socklen_t len = sizeof err;
	char b;
	if (c == NULL)
		return 0;
	ok = !c->dead && getsockopt(c->fd, SOL_SOCKET, SO_ERROR, &err, &len) == 0 && err == 0;
	if (ok)
	{
		n = recv(c->fd, &b, 1, MSG_PEEK | MSG_DONTWAIT);
		ok = n > 0 || (n < 0 && (errno == EAGAIN || errno == EWOULDBLOCK));
	}
	release(c);
	return ok;
}

/* Removes the handle and wakes a receive waiting on it; the fd is closed once no call uses it. */
JNIEXPORT jint JNICALL Java_com_garvomex_tcpclient_tcpclientservice_disConnect(JNIEnv *env, jobject thiz, jint h)
{
	struct conn *c = NULL;
	int i, last = 0;
	pthread_mutex_lock(&lock);
	for (i = 0; i < MAXCONN; i++)
		if (table[i] && table[i]->id == h && h > 0)
		{
			c = table[i];
			table[i] = NULL;
			c->closed = 1;
			shutdown(c->fd, SHUT_RDWR);
			last = c->users == 0;
			break;
		}
	pthread_mutex_unlock(&lock);
	if (last)
		freeconn(c);
	return c ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garvomex_tcpclient_tcpclientservice_getCurrentBitValue(JNIEnv *env, jobject thiz, jint h, jint pos)
{
	return 0;
}
