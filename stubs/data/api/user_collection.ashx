{"error":0,"data":[{"post_id":"101","post_title":"头条新闻1"},{"post_id":"201","post_title":"本地新闻1"}]}
